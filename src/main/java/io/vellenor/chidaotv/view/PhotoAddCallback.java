/*
 * Callbacks for adding, removing, clearing and clicking photos, identified by int id.
 */
package io.vellenor.chidaotv.view;

public interface PhotoAddCallback {
    public void onAddPhoto();

    public void onRemovePhoto(int id);

    public void onClearPhotos();
    
    public void onPhotoClicked(int id);
}
