/*
 * Opens AdvertisementActivity for the advert at a fixed index in the fragment's advert list,
 * passing that advert's title and link URL as extras.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.view.View;

class AdvertClickListener implements View.OnClickListener
{
    final AdvertCallback callback;
    final int position;

    AdvertClickListener(AdvertCallback callback, int position)
    {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.callback.fragment.getContext(), AdvertisementActivity.class);
        // The index is looked up at click time in fragment.adverts, which a later advert response
        // may have replaced.
        intent.putExtra("title", this.callback.fragment.adverts.get(position).getTitle());
        intent.putExtra("link_url", this.callback.fragment.adverts.get(position).getLink_url());
        this.callback.fragment.startActivity(intent);
    }
}
