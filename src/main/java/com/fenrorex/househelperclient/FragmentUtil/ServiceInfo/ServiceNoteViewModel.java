/*
 * Holds the note being edited and decides whether saving is allowed. Back, title and save are all
 * delegated to the fragment through ServiceNoteViewModelDelegate.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceInfo;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 添加备注界面
 */
@PresentationModel
public class ServiceNoteViewModel implements HasPresentationModelChangeSupport {
    /**
     * The constructor overwrites this "" default, so mNote is null when lastNote is null.
     */
    private String mNote = "";
    /**
     * Bound views are told through this object when enabledSaveButton changes.
     */
    private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);
    private ServiceNoteViewModelDelegate delegate;

    public ServiceNoteViewModel(String lastNote, ServiceNoteViewModelDelegate delegate) {
        mNote = lastNote;
        this.delegate = delegate;
    }

    public void onClickBack() {
        delegate.onClickBack();
    }

    /**
     * 获取当前界面的title
     */
    public String getTitle() {
        return delegate.getTitle();
    }

    /**
     * 获取备注
     */
    public String getServiceNote() {
        return mNote;
    }

    /**
     * Fires a change notice for enabledSaveButton through changeSupport.
     */
    public void setServiceNote(String note) {
        mNote = note;
        changeSupport.firePropertyChange("enabledSaveButton");
    }

    public Boolean getEnabledSaveButton() {
        // null gives false, "   " trims to empty and gives false, and " a " gives true.
        if (mNote == null || mNote.trim().isEmpty())
            return false;

        return true;
    }

    /**
     * 点击保存
     */
    public void onButtonClickSave() {
        // Passes the note as typed, untrimmed. The save button's enabled state only checks the
        // trimmed text.
        delegate.saveServiceNote(mNote);
    }

    // 方法联系（通过changeSupport通知关联属性值更改）
    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return this.changeSupport;
    }

    /**
     * Implemented by ServiceNoteFragment. The model never reaches Android types directly.
     */
    public interface ServiceNoteViewModelDelegate {
        void onClickBack();

        String getTitle();

        void saveServiceNote(String noteStr);
    }
}
