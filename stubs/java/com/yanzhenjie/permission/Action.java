/* Stand-in for AndPermission 2.0 (com.yanzhenjie:permission; the served builds need the old support library): the
 * callback with the permissions concerned. */
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}
