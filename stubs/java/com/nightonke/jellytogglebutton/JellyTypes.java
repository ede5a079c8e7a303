/*
 * Stand-in for JellyToggleButton's JellyTypes (com.nightonke.jellytogglebutton, not served on
 * Maven Central). Only the animation type the app passes to setJelly is declared.
 */
package com.nightonke.jellytogglebutton;

public class JellyTypes {
    public enum Jelly {
        LAZY_TREMBLE_BODY_FATTY
    }
}
