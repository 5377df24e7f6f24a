/*
 * Binds the music dialog's pinned list view after the parent binding has bound its own views, and
 * clears it again on unbind. unbind may run only once: a second call throws IllegalStateException
 * because target has already been set to null.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.pinnedheaderlist.PinnedHeaderListView;

public class DialogFragmentMusicList_ViewBinding extends BaseAnimationDialogFragment_ViewBinding {
  private DialogFragmentMusicList target;

  @UiThread
  public DialogFragmentMusicList_ViewBinding(DialogFragmentMusicList target, View source) {
    super(target, source);

    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.pinned_music, "field 'mListView'", PinnedHeaderListView.class);
  }

  @Override
  public void unbind() {
    DialogFragmentMusicList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    super.unbind();
  }
}
