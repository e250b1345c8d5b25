/* Stand-in for the maker's SDK class oms.mmc.os.AsyncTask: the SDK's background task base, handed on to android.os.AsyncTask. */
package oms.mmc.os;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
