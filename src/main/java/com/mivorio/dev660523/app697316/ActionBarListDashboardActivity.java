/*
 * Abstract dashboard activity that adds list item click handling; subclasses must implement
 * onItemClick.
 */
package com.mivorio.dev660523.app697316;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener {
}
