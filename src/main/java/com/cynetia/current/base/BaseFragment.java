/*
 * Empty base for the app's fragments that adds nothing to the support Fragment.
 */
package com.cynetia.current.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
