/*
 * Panel button handler that tells the quality listener the default was chosen and the preset
 * listener the choice was cancelled, skipping whichever one is null.
 */
package io.vellenor.chidaotv.view;

import android.view.View;

class PanelButtonClickListener implements View.OnClickListener {
    final ListVideoPreset preset;

    PanelButtonClickListener(ListVideoPreset lvp) {
        this.preset = lvp;
    }

    @Override
    public void onClick(View v) {
        if (preset.qualityListener != null) {
            preset.qualityListener.onDefaultSelected();
        }
        if (preset.presetListener != null) {
            preset.presetListener.onCancelled();
        }
    }
}
