/*
 * Binds the fragment_rk_history layout: a back button, a scroll view, a list view, a linear
 * layout, and one included sub-layout whose views are wrapped in their own
 * RkThankYouPermittedHistoryBinding. Both inflate methods inflate the layout and then call bind.
 * bind checks each child in a fixed order and builds the nested binding from the include's root
 * before constructing this object. Any absent id ends in a NullPointerException that names it.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import info.lormedex.mobile.android.R;

public final class FragmentRkHistoryBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;
@NonNull
public final ExtendedFloatingActionButton rkHistoryBackToList;
@NonNull
public final ScrollView rkHistoryDetail;
@NonNull
public final ListView rkHistorylistview;
/**
 * Holds a binding object rather than a View; the included layout's root is not stored in a field
 * of its own.
 */
@NonNull
public final RkThankYouPermittedHistoryBinding rkThankYouPermittedInclude;
@NonNull
public final LinearLayout rkViewHistory;

/**
 * Reached only from bind, after every lookup has succeeded.
 */
private FragmentRkHistoryBinding(@NonNull FrameLayout rootView,
@NonNull ExtendedFloatingActionButton rkHistoryBackToList,
@NonNull ScrollView rkHistoryDetail, @NonNull ListView rkHistorylistview,
@NonNull RkThankYouPermittedHistoryBinding rkThankYouPermittedInclude,
@NonNull LinearLayout rkViewHistory) {
this.rootView = rootView;
this.rkHistoryBackToList = rkHistoryBackToList;
this.rkHistoryDetail = rkHistoryDetail;
this.rkHistorylistview = rkHistorylistview;
this.rkThankYouPermittedInclude = rkThankYouPermittedInclude;
this.rkViewHistory = rkViewHistory;
}

@Override
@NonNull
public FrameLayout getRoot() {
return rootView;
}

@NonNull
public static FragmentRkHistoryBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static FragmentRkHistoryBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent,
boolean attachToParent) {
View root = inflater.inflate(R.layout.fragment_rk_history, parent, false);
// attachToParent set to true requires a non-null parent, since addView is called on it directly.
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static FragmentRkHistoryBinding bind(@NonNull View rootView) {
// Each missing child breaks out of the block with its id left in "id".
int id;
missingId: {
id = R.id.rk_history_back_to_list;
ExtendedFloatingActionButton rkHistoryBackToList = ViewBindings.findChildViewById(rootView, id);
if (rkHistoryBackToList == null) {
break missingId;
}

id = R.id.rkHistoryDetail;
ScrollView rkHistoryDetail = ViewBindings.findChildViewById(rootView, id);
if (rkHistoryDetail == null) {
break missingId;
}

id = R.id.rk_historylistview;
ListView rkHistorylistview = ViewBindings.findChildViewById(rootView, id);
if (rkHistorylistview == null) {
break missingId;
}

id = R.id.rk_thank_you_permitted_include;
// Fetched as a plain View because only its presence is checked here. The typed views inside it
// come from the nested bind call that follows.
View rkThankYouPermittedInclude = ViewBindings.findChildViewById(rootView, id);
if (rkThankYouPermittedInclude == null) {
break missingId;
}
// This runs before rkViewHistory is looked up, so any exception thrown from the nested bind
// propagates from here first.
RkThankYouPermittedHistoryBinding binding_rkThankYouPermittedInclude = RkThankYouPermittedHistoryBinding.bind(rkThankYouPermittedInclude);

id = R.id.rkViewHistory;
LinearLayout rkViewHistory = ViewBindings.findChildViewById(rootView, id);
if (rkViewHistory == null) {
break missingId;
}

return new FragmentRkHistoryBinding((FrameLayout) rootView, rkHistoryBackToList, rkHistoryDetail,
rkHistorylistview, binding_rkThankYouPermittedInclude, rkViewHistory);
}
// If the list view is missing, for example, id still holds R.id.rk_historylistview, and that
// entry's full resource name goes into the message.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
