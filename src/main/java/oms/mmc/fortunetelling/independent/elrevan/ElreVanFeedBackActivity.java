package oms.mmc.fortunetelling.independent.elrevan;

import oms.mmc.umeng.feedback.FeedBackActivity;

/**
 * The Zi Wei module's feedback screen: the feedback SDK's screen for the conversation in the
 * intent's "conversation_id".
 */
public class ElreVanFeedBackActivity extends FeedBackActivity {
}
