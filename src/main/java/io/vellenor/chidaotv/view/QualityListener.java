/*
 * Receives the chosen video quality, or a notice that the default applies.
 */
package io.vellenor.chidaotv.view;

import com.gotye.live.player.VideoQuality;

public interface QualityListener {
    public void onQualitySelected(VideoQuality quality);

    public void onDefaultSelected();
}
