package com.ixdatix.vradi.ui.admin.helpers;

/**
 * Helper of the admin navigation tree, handed to the admin panels; this program calls none of its
 * members.
 */
public class AdminNavigationTreeHelper {
}
