// Stand-in for androidx.emoji.text.EmojiCompat (androidx.emoji:emoji, not served by the registry).
// Members the app calls: init(Config), Config.registerInitCallback, Config.setReplaceAll and the
// InitCallback methods.
package androidx.emoji.text;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji support set up once per process. This stand-in carries no emoji font of its own: text is
 * drawn with the platform's emoji, so initialisation always succeeds and every registered callback
 * hears onInitialized on the main thread, as with the library.
 */
public class EmojiCompat {

    private static volatile EmojiCompat instance;

    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    /** Sets the process-wide instance up with the config; later calls keep the first instance. */
    public static EmojiCompat init(Config config) {
        synchronized (EmojiCompat.class) {
            if (instance == null) {
                instance = new EmojiCompat(config);
                instance.load();
            }
            return instance;
        }
    }

    private void load() {
        final List<InitCallback> callbacks = new ArrayList<>(config.initCallbacks);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (InitCallback callback : callbacks) {
                    callback.onInitialized();
                }
            }
        });
    }

    /** Options for {@link #init(Config)}. */
    public abstract static class Config {

        /**
         * A callback registered twice hears onInitialized twice here, because this is a list; the
         * library keeps a set.
         */
        final List<InitCallback> initCallbacks = new ArrayList<>();

        protected Config() {
        }

        public Config registerInitCallback(InitCallback initCallback) {
            if (initCallback == null) {
                throw new NullPointerException("initCallback cannot be null");
            }
            initCallbacks.add(initCallback);
            return this;
        }

        /**
         * Whether emoji the system can already draw are replaced too; with no font of its own this
         * stand-in replaces none either way.
         */
        public Config setReplaceAll(boolean replaceAll) {
            return this;
        }
    }

    /** Told when initialisation finished or failed. */
    public abstract static class InitCallback {

        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }
}
