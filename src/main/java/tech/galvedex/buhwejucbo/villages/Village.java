/*
 * Holds one village group's record as strings, in the shape the Firebase Realtime Database stores
 * and reads. AddVillage builds one with the full constructor and stores it whole. Firebase derives
 * each stored key from a public getter name, so getmVillageName maps to the key mVillageName.
 * EditVillage writes single children named with exactly those keys. The key accessors are marked
 * @Exclude, so the record's own database key is kept outside the stored data.
 */
package tech.galvedex.buhwejucbo.villages;

import com.google.firebase.database.Exclude;

public class Village {
    //add the necessary variables
    private String id, mKey, mVillageName, mParishName, mSubCounty, mDistrict, mGroupName, mContributionPerSitting, mMeetingPlace, mMeetingTime,
            mChairperson, mChairpersonContact, mSecretary, mSecretaryContact, mTreasurer, mTreasurerContact,mLC1Chairperson, mLc1ChairpersonContact,
            mSittingDatePerMonth, mDate, mAdded_by;

    //required empty constructor
    public Village() {
        //empty constructor
    }

    //constructor
    public Village(String villageName, String parishName, String subCounty, String district, String groupName,
                   String contributionPerSitting, String meetingPlace, String meetingTime, String chairperson,
                   String chairpersonContact, String secretary, String secretaryContact, String treasurer,
                   String treasurerContact, String lc1Chairperson, String lc1ChairpersonContact,
                   String sittingDatePerMonth, String date, String addedBy ) {

        // Assigns the nineteen arguments in order; id and mKey are not among them and stay null.
        this.mVillageName = villageName;
        this.mParishName = parishName;
        this.mSubCounty = subCounty;
        this.mDistrict = district;
        this.mGroupName = groupName;
        this.mContributionPerSitting = contributionPerSitting;
        this.mMeetingPlace = meetingPlace;
        this.mMeetingTime = meetingTime;
        this.mChairperson = chairperson;
        this.mChairpersonContact = chairpersonContact;
        this.mSecretary = secretary;
        this.mSecretaryContact = secretaryContact;
        this.mTreasurer = treasurer;
        this.mTreasurerContact = treasurerContact;
        this.mLC1Chairperson = lc1Chairperson;
        this.mLc1ChairpersonContact = lc1ChairpersonContact;
        this.mSittingDatePerMonth = sittingDatePerMonth;
        this.mDate = date;
        this.mAdded_by = addedBy;


}

    //getters and setters
    //key
    @Exclude
    public String getKey() {
        // Marked @Exclude, so Firebase neither writes this value into the record nor fills it when
        // reading one; the caller must set it from the snapshot's key.
        return mKey;
    }

    @Exclude
    public void setKey(String key) {
        mKey = key;
    }

    //village name
    public String getmVillageName() {
        // The lowercase "m" after "get" becomes part of the stored key, giving mVillageName;
        // renaming any getter changes the key and breaks EditVillage's matching child writes.
        return mVillageName;
    }

    public void setmVillageName(String mVillageName) {
        this.mVillageName = mVillageName;
    }

    //parish name
    public String getmParishName() {
        return mParishName;
    }

    public void setmParishName(String mParishName) {
        this.mParishName = mParishName;
    }

    //sub county
    public String getmSubCounty() {
        return mSubCounty;
    }

    public void setmSubCounty(String mSubCounty) {
        this.mSubCounty = mSubCounty;
    }

    //district
    public String getmDistrict() {
        // Set to the literal "Buhweju" by AddVillage and never changed by EditVillage.
        return mDistrict;
    }

    public void setmDistrict(String mDistrict) {
        this.mDistrict = mDistrict;
    }

    //group name
    public String getmGroupName() {
        return mGroupName;
    }

    public void setmGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }

    //chairperson
    public String getmChairperson() {
        return mChairperson;
    }

    public void setmChairperson(String mChairperson) {
        this.mChairperson = mChairperson;
    }

    //chairperson contact
    public String getmChairpersonContact() {
        return mChairpersonContact;
    }

    public void setmChairpersonContact(String mChairpersonContact) {
        this.mChairpersonContact = mChairpersonContact;
    }

    //treasurer
    public String getmTreasurer() {
        return mTreasurer;
    }

    public void setmTreasurer(String mTreasurer) {
        this.mTreasurer = mTreasurer;
    }

    //treasurer contact
    public String getmTreasurerContact() {
        return mTreasurerContact;
    }

    public void setmTreasurerContact(String mTreasurerContact) {
        this.mTreasurerContact = mTreasurerContact;
    }

    //secretary
    public String getmSecretary() {
        return mSecretary;
    }

    public void setmSecretary(String mSecretary) {
        this.mSecretary = mSecretary;
    }

    //secretary contact
    public String getmSecretaryContact() {
        return mSecretaryContact;
    }

    public void setmSecretaryContact(String mSecretaryContact) {
        this.mSecretaryContact = mSecretaryContact;
    }

    //LC1 chairperson
    public String getmLC1Chairperson() {
        return mLC1Chairperson;
    }

    public void setmLC1Chairperson(String mLC1Chairperson) {
        this.mLC1Chairperson = mLC1Chairperson;
    }

    //LC1 chairperson contact
    public String getmLc1ChairpersonContact() {
        // The getter spells "Lc1" while the LC1 chairperson getter spells "LC1", so the two stored
        // keys differ in case, and EditVillage uses each spelling as it stands.
        return mLc1ChairpersonContact;
    }

    public void setmLc1ChairpersonContact(String mLc1ChairpersonContact) {
        this.mLc1ChairpersonContact = mLc1ChairpersonContact;
    }

    //meeting place
    public String getmMeetingPlace() {
        return mMeetingPlace;
    }

    public void setmMeetingPlace(String mMeetingPlace) {
        this.mMeetingPlace = mMeetingPlace;
    }

    //meeting time
    public String getmMeetingTime() {
        return mMeetingTime;
    }

    public void setmMeetingTime(String mMeetingTime) {
        this.mMeetingTime = mMeetingTime;
    }

    //sitting date per month
    public String getmSittingDatePerMonth() {
        // Holds the sitting date text exactly as typed; it is not parsed or checked as a date.
        return mSittingDatePerMonth;
    }

    public void setmSittingDatePerMonth(String mSittingDatePerMonth) {
        this.mSittingDatePerMonth = mSittingDatePerMonth;
    }

    //contribution per sitting
    public String getmContributionPerSitting() {
        // Kept as the raw text of the contribution field, not as a number.
        return mContributionPerSitting;
    }

    public void setmContributionPerSitting(String mContributionPerSitting) {
        this.mContributionPerSitting = mContributionPerSitting;
    }

    //date
    public String getmDate() {
        // The timestamp string formatted by AddVillage when the record is created.
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    //id
    public String getId() {
        // Not excluded, unlike the key, so Firebase treats it as a stored property named id.
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    //added by
    public String getmAdded_by() {
        // The adding user's email from Firebase Authentication at creation time.
        return mAdded_by;
    }

    public void setmAdded_by(String mAdded_by) {
        this.mAdded_by = mAdded_by;
    }

}
