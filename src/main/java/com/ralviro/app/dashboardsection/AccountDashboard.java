package com.ralviro.app.dashboardsection;

import com.ralviro.app.maincontainer.MainActivity;

/**
 * The signed-in customer's account screen.
 */
public class AccountDashboard extends MainActivity {
}
