// Stand-in for ExoPlayer 2.x's DefaultTrackSelector (com.google.android.exoplayer2.trackselection);
// the stand-in player decodes nothing, so there are no tracks to select.
package com.google.android.exoplayer2.trackselection

class DefaultTrackSelector
