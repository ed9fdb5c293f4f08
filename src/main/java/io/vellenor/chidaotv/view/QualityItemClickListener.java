/*
 * Item click handler that looks up the clicked row in the supplied qualities list and passes it,
 * cast to VideoQuality, to the quality listener.
 */
package io.vellenor.chidaotv.view;

import android.view.View;
import android.widget.AdapterView;

import com.gotye.live.player.VideoQuality;

import java.util.ArrayList;

class QualityItemClickListener implements AdapterView.OnItemClickListener {
    final ListVideoPreset preset;

    final QualityListener listener;

    final ArrayList qualities;

    QualityItemClickListener(ListVideoPreset lvp, QualityListener ql, ArrayList ar) {
        this.preset = lvp;
        this.listener = ql;
        this.qualities = ar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes qualities directly, so the list must hold VideoQuality items in
        // the same order as the rows.
        listener.onQualitySelected((VideoQuality) qualities.get(position));
    }
}
