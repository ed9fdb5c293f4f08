// Stand-in for the Gotye live SDK's player quality type, which cannot be had here. The app only
// passes it on.
package com.gotye.live.player;

public class VideoQuality {
}
