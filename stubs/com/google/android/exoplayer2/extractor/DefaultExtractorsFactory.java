package com.google.android.exoplayer2.extractor;

/** Stand-in for the player library's extractors factory. */
public class DefaultExtractorsFactory {
}
