package cyreza;

import java.util.Hashtable;

public class Preferences
{
    private RMSRecordStore recordStore;

    private String startupAccount = ""; // "" if no startup account has been set
    private Hashtable keyAssignments = new Hashtable();
    private boolean stopAsking = false; // don't ask again on key assignments
    private String password = ""; // access password

    public Preferences(RMSRecordStore _recordStore)
    {
        recordStore = _recordStore;
        LoadPreferences();
    }

    public String GetStartupAccount()
    {
        return startupAccount;
    }

    public String SetStartupAccount(String value)
    {
        startupAccount = value;
        SavePreferences();
        return startupAccount;
    }

    public Hashtable GetKeyAssignments()
    {
        return keyAssignments;
    }

    public void SetKeyAssignments(Hashtable _keyAssignments)
    {
        keyAssignments = _keyAssignments;
        SavePreferences();
    }

    /**
     * Clears the keyAssignments table and saves preferences to RMS.
     */
    public void ClearKeyAssignments()
    {
        keyAssignments = new Hashtable();
        SavePreferences();
    }

    /**
     * Performs a lookup and returns an assigned value, or the keyCode
     * if no such key assignment has been established.
     */
    public int GetAssignedKeyCode(int keyCode)
    {
        String key = keyCode + "";
        if(keyAssignments.containsKey(key))
        {
            keyCode = Integer.parseInt(((String)(keyAssignments.get(key))));
        }
        return keyCode;
    }

    public boolean GetStopAsking()
    {
        return stopAsking;
    }

    public void SetStopAsking(boolean tf)
    {
        stopAsking = tf;
        SavePreferences();
    }

    /**
     * Resets all Cyreza preferences and saves them, having no effect on
     * accounts that are saved.
     */
    public void ClearAllPreferences()
    {
        startupAccount = "";
        keyAssignments = new Hashtable();
        stopAsking = false;
        password = "";
        SavePreferences();
    }

    private void LoadPreferences()
    {
        startupAccount = recordStore.getRecord("pref_startupAccount");
        String sKeyAssignment = recordStore.getRecord("pref_keyAssignment");
        keyAssignments = Util.DeserializeHashtable(sKeyAssignment);
        String sStopAsking = recordStore.getRecord("pref_stopAsking");
        stopAsking = sStopAsking.equals("true");
        password = recordStore.getRecord("pref_password");
    }

    public void SavePreferences()
    {
        recordStore.storeRecord("pref_startupAccount", startupAccount);
        recordStore.storeRecord("pref_keyAssignment", Util.SerializeHashtable(keyAssignments));
        recordStore.storeRecord("pref_stopAsking", stopAsking ? "true" : "false");
        recordStore.storeRecord("pref_password", password);
   }

    // True when no startup account has been set.
    public boolean IsFirstExperience()
    {
        return startupAccount.equals("");
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
        SavePreferences();
    }


}
