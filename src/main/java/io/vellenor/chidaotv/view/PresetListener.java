/*
 * Receives either a cancel or the chosen quality label together with its VideoPreset.
 */
package io.vellenor.chidaotv.view;

import com.gotye.live.publisher.VideoPreset;

public interface PresetListener {
    public void onCancelled();

    public void onPresetSelected(String videoQuality, VideoPreset videoPreset);
}
