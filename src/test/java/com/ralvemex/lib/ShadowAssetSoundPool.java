/*
 * Answers SoundPool's native descriptor load by going through the shadow's path load instead, and
 * keeps the last descriptor so tests can inspect it.
 */
package com.ralvemex.lib;

import android.media.SoundPool;

import java.io.FileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Host-side fill for SoundPool.load(AssetFileDescriptor): Robolectric fakes load(path) only, so the
 * native descriptor load is answered as a path load of the descriptor's range.
 */
@Implements(SoundPool.class)
public class ShadowAssetSoundPool extends ShadowSoundPool {
    /**
     * Static and never cleared, so it keeps the most recent descriptor across tests; BridgesTest
     * checks it to see that the caller closed it.
     */
    static FileDescriptor lastLoaded;

    @Implementation
    protected int _load(FileDescriptor fd, long offset, long length, int priority) {
        lastLoaded = fd;
        // The made-up path only carries the range, e.g. offset 0 and length 16 give "fd:0:16"; the
        // id returned is whatever the shadow's path load gives.
        return load("fd:" + offset + ":" + length, priority);
    }
}
