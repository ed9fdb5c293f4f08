/*
 * Holds the labels for the video preset choices and the listeners for preset and quality picks.
 * There is one label per VideoPreset constant, in declaration order.
 */
package io.vellenor.chidaotv.view;

import com.gotye.live.publisher.VideoPreset;

/**
 * The video preset and quality panel: its rows are presetLabels, one a VideoPreset, each named by
 * the preset's first word; its listeners hear the choice.
 */
public class ListVideoPreset {

    /**
     * Built once when the class loads.
     */
    static String[] presetLabels = labels();

    PresetListener presetListener;
    QualityListener qualityListener;

    private static String[] labels() {
        VideoPreset[] presets = VideoPreset.values();
        String[] labels = new String[presets.length];
        for (int i = 0; i < presets.length; i++) {
            // Each label is the constant's toString() result.
            labels[i] = presets[i].toString();
        }
        return labels;
    }
}
