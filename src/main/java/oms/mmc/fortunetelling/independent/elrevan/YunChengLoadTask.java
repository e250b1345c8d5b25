/*
 * Runs PersonInfoProvider.getAllPersons on a worker thread with the application context. Back on
 * the main thread, it passes whatever that call returned, unchanged, to the activity given at
 * construction.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfoProvider;

/**
 * Loads the persons of the contact store off the main thread for the reminder settings and hands
 * them to YunChengSettingActivity.updateAdapter.
 */
class YunChengLoadTask extends AsyncTask<Void, Void, List<PersonInfo>> {

    /**
     * Held until the task ends, as the receiver of the result.
     */
    private final YunChengSettingActivity activity;
    private final Context context;

    YunChengLoadTask(YunChengSettingActivity activity, Context context) {
        this.activity = activity;
        // Only the application context reaches the worker thread.
        this.context = context.getApplicationContext();
    }

    @Override
    protected List<PersonInfo> doInBackground(Void... params) {
        return PersonInfoProvider.getAllPersons(context);
    }

    @Override
    protected void onPostExecute(List<PersonInfo> persons) {
        activity.updateAdapter(persons);
    }
}
