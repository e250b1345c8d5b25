package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

/**
 * Adds nothing beyond passing the context to ElrevanDataSource.
 */
public abstract class AbstractElrevanDataSource extends ElrevanDataSource {

	public AbstractElrevanDataSource(Context context) {
		super(context);
	}

}
