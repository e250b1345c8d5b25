/*
 * Fetches every stored person on a worker thread and passes the list to the selecting screen on
 * the main thread. As with any AsyncTask, an instance runs only once.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfoProvider;

/**
 * Loads the persons of the contact store off the main thread and hands them to
 * PersonSelectActivity.onPersonsLoaded.
 */
class PersonLoadTask extends AsyncTask<Void, Void, List<PersonInfo>> {

    private final PersonSelectActivity activity;
    private final Context context;

    PersonLoadTask(PersonSelectActivity activity, Context context) {
        this.activity = activity;
        // Only the application context reaches the background query, so the query does not use the
        // screen's own context.
        this.context = context.getApplicationContext();
    }

    @Override
    protected List<PersonInfo> doInBackground(Void... params) {
        return PersonInfoProvider.getAllPersons(context);
    }

    @Override
    protected void onPostExecute(List<PersonInfo> persons) {
        activity.onPersonsLoaded(persons);
    }
}
