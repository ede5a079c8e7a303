/*
 * Stand-in for the CarEye player's ISeekBarController (org.careye.player.media.source; a vendor
 * player, not on Maven Central), written from the app's implementer
 * (view/HistoryVideoViewLinearLayout): the MediaView calls setSeekProgress while it plays.
 */
package org.careye.player.media.source;

public interface ISeekBarController {
    void setSeekProgress();
}
