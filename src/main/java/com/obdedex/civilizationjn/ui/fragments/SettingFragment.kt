/*
 * Builds the settings screen from R.xml.setting and reacts to clicks by preference key: two keys
 * open their own activities and "clear_cache" shows a toast.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.PreferenceScreen
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.ui.activitys.UpdatePasswordActivity
import com.obdedex.civilizationjn.ui.activitys.VersionControlActivity

class SettingFragment : PreferenceFragment() {
    val Lag = "SettingFragment"
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Preferences are added before the superclass builds its view, so the list comes from the
        // XML.
        addPreferencesFromResource(R.xml.setting)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPreferenceTreeClick(preferenceScreen: PreferenceScreen?, preference: Preference?): Boolean {
        // A null preference or unmatched key skips every branch.
        when (preference?.key) {
            "update_password" -> startActivity(Intent(activity, UpdatePasswordActivity::class.java))
            "clear_cache" -> {
                Toast.makeText(activity, "清除缓存成功", Toast.LENGTH_SHORT).show()
            }
            "version_control" -> startActivity(Intent(activity, VersionControlActivity::class.java))
        }
        // The superclass still handles each click and decides the return value.
        return super.onPreferenceTreeClick(preferenceScreen, preference)
    }
}
