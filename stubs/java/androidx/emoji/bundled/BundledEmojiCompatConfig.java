// Stand-in for androidx.emoji.bundled.BundledEmojiCompatConfig (androidx.emoji:emoji-bundled, not
// served by the registry). Only the constructor the app calls.
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

/** The EmojiCompat config that uses the emoji set shipped with the app. */
public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
        // The context is ignored; the library's config loads its bundled emoji font with it.
        super();
    }
}
