package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import playback.Player;

/** Stand-in for the player library's view: a plain FrameLayout that holds its player and draws nothing. */
public class PlayerView extends FrameLayout {

    public Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores it; the library's view also renders its video.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }
}
