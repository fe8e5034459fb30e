/*
 * Plays short sound effects through one shared SoundPool. Call init with a Context before
 * preloading any relative path, because those paths are opened from the app's assets.
 * preloadEffect returns a sound id, or -1 on failure, and playEffect takes that id.
 */
package com.ralvemex.lib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

public class AzureMediaPlayer {

    private static Context mContext;
    /**
     * Created when the class loads, so it is ready before init; it plays at most six streams at
     * once on the music stream.
     */
    private static SoundPool mSoundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);

    public static void init(Context context) {
        mContext = context;
    }

    public static int preloadEffect(String filePath) {
        return createSoundIDFromAsset(filePath);
    }

    public static int playEffect(int soundId) {
        return doPlayEffect(soundId);
    }

    private static int doPlayEffect(int soundId) {
        // Half volume on both channels, priority 1, no loop and normal rate; the result is the
        // stream id from SoundPool.
        return mSoundPool.play(soundId, 0.5f, 0.5f, 1, 0, 1.0f);
    }

    private static int createSoundIDFromAsset(String filePath) {
        int soundId;
        try {
            // absolute paths are loaded from the file system, everything else from assets
            if (filePath.startsWith("/")) {
                soundId = mSoundPool.load(filePath, 0);
            }
            else {
                AssetFileDescriptor afd = mContext.getAssets().openFd(filePath);
                soundId = mSoundPool.load(afd, 0);
                afd.close();
            }
        } catch (Exception e) {
            soundId = -1;
            Log.e("AzureMediaPlayer", "error: " + e.getMessage(), e);
        }

        // A zero id is turned into -1 as well, so callers only have to check for one failure
        // value.
        if (soundId == 0) {soundId = -1;}
        return soundId;
    }
}
