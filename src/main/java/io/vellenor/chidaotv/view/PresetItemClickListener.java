/*
 * Turns a click on a preset label into a VideoPreset by matching the label's first word against
 * each enum constant's text, then reports the word and the constant to the stored listener.
 */
package io.vellenor.chidaotv.view;

import android.view.View;
import android.widget.AdapterView;

import com.gotye.live.publisher.VideoPreset;

class PresetItemClickListener implements AdapterView.OnItemClickListener {
    final ListVideoPreset preset;

    final PresetListener listener;

    PresetItemClickListener(ListVideoPreset lvp, PresetListener pl) {
        this.preset = lvp;
        this.listener = pl;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int i = 0;
        // The first word of the clicked label selects the matching preset
        for (i = 0; i < VideoPreset.values().length; i++) {
            // The label is split on single spaces, so a label without a space is compared whole.
            // The first constant whose toString contains the word wins, and if none matches the
            // listener is not called.
            if (VideoPreset.values()[i].toString().contains(ListVideoPreset.presetLabels[position].split(" ")[0])) {
                listener.onPresetSelected(ListVideoPreset.presetLabels[position].split(" ")[0], VideoPreset.values()[i]);
                break;
            }
        }
    }
}
