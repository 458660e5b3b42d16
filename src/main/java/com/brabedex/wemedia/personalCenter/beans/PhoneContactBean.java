/*
 * Holds one phone contact as a serializable bean: an id, a portrait Uri, a name, a number and a
 * selection flag, all set and read through plain accessors with no validation.
 */
package com.brabedex.wemedia.personalCenter.beans;

import android.net.Uri;

import com.brabedex.wemedia.base.beans.BaseBean;

public class PhoneContactBean extends BaseBean
{
    private static final long serialVersionUID = 1L;

    private long              concatID;
    private Uri               portraitUri;
    private String            name;
    private String            phoneNumber;
    /**
     * Defaults to false until setSelected is called, so a new contact starts unselected.
     */
    private boolean           isSelected;

    public long getConcatID()
    {
        return concatID;
    }

    public String getName()
    {
        return name;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public Uri getPortraitUri()
    {
        return portraitUri;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setConcatID(long concatID)
    {
        this.concatID = concatID;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public void setPortraitUri(Uri portraitUri)
    {
        this.portraitUri = portraitUri;
    }

    public void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }
}
