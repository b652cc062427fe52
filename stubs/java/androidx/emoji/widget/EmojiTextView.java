// Stand-in for androidx.emoji.widget.EmojiTextView (androidx.emoji:emoji 1.1.0, not served here):
// a TextView for emoji text. The real widget also runs its text through EmojiCompat so that
// emoji newer than the platform font are drawn; this one relies on the platform font.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {
  public EmojiTextView(Context context) {
    super(context);
  }

  public EmojiTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
