/*
 * Base for classes that build one view for a stored data value; the constructor gets the system
 * LayoutInflater from the context so subclasses can inflate layouts in createView.
 */
package app.banking2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.lifecycle.TextHelper;

public abstract class AbstractViewFactory<T> {

	public final LayoutInflater inflater;
	public final Context context;
	public final T data;
	public final String name;

	public AbstractViewFactory(Context context, String name, T data) {
		this.context = context;
		this.name = name;
		this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		this.data = data;
	}

	/**
	 * Creates the view for this factory's data.
	 *
	 * @return a preconfigured view
	 */
	public abstract View createView();

}
