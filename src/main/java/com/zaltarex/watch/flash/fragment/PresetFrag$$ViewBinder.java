/*
 * Fills PresetFrag's empty-state view and RealmRecyclerView from the inflated source by id. It
 * returns a PresetFragUnbinder that holds the fragment.
 */
package com.zaltarex.watch.flash.fragment;


import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import com.zaltarex.watch.flash.R;

public class PresetFrag$$ViewBinder<T extends PresetFrag> implements ViewBinder {
  @Override public final Unbinder bind(Finder finder, Object target, Object source) {
    PresetFrag frag = (PresetFrag) target;
    PresetFragUnbinder<PresetFrag> unbinder = new PresetFragUnbinder<>(frag);
    // findRequiredView throws if the id is absent from the layout, and the quoted field name
    // appears in that error.
    frag.mEmpty = finder.findRequiredView(source, R.id.layout_nopreset, "field 'mEmpty'");
    frag.mRecyclerView = (RealmRecyclerView) finder.findRequiredView(source,
        R.id.realm_recycler_view, "field 'mRecyclerView'");
    return unbinder;
  }
}
