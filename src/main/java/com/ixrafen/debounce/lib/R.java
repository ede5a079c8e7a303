package com.ixrafen.debounce.lib;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int debounce_view_unique_id = 2131296773;
        public static final int debounce_view_lifecycle_mark = 2131296772;
    }
}
