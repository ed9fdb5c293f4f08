// Stand-in for the Gotye live SDK's publisher presets, which cannot be had here. The app names no
// preset, so there are none.
package com.gotye.live.publisher;

public enum VideoPreset {
}
