/* Stand-in for the maker's UI SDK class oms.mmc.app.delegate.ActionBarDelegate: the same content
 * container and bar requests as MMCController, used by activities that keep their own base. */
package oms.mmc.app.delegate;

import oms.mmc.app.helper.MMCController;

public class ActionBarDelegate extends MMCController {
}
