package com.zaltarex.watch.flash.fragment;

import android.view.View;

import butterknife.Unbinder;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import com.zaltarex.watch.flash.R;

public class PresetFrag$$ViewBinder<T extends PresetFrag> implements butterknife.a.b {
  /**
   * Sets both bound view fields on the target fragment. The unbinder is created before the fields
   * are assigned and returned afterwards.
   */
  @Override public final Unbinder a(butterknife.a.a_2 finder, Object target, Object source) {
    PresetFrag frag = (PresetFrag) target;
    PresetFragUnbinder<PresetFrag> unbinder = new PresetFragUnbinder<>(frag);
    frag.mEmpty = (View) finder.a(source, R.id.layout_nopreset, "field 'mEmpty'");
    frag.mRecyclerView = (RealmRecyclerView) butterknife.a.a_2.a((View) finder.a(source,
        R.id.realm_recycler_view, "field 'mRecyclerView'"));
    return unbinder;
  }
}
