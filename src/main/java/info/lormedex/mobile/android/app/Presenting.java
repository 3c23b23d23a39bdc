/*
 * Contract for screens that expose their hosted Presented view through getPresented.
 */
package info.lormedex.mobile.android.app;

import info.lormedex.mobile.android.view.Presented;

public interface Presenting {
	Presented getPresented();
}
