/*
 * Base for RoboBinding presentation models: each instance creates one change-support object bound
 * to itself and returns it to the binding framework, and subclasses fire property changes through
 * it.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

public abstract class AbstractHasPresentationModel implements HasPresentationModelChangeSupport
{
	protected PresentationModelChangeSupport mChangeSupport = new PresentationModelChangeSupport(this);
	
	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport()
	{
		return mChangeSupport;
	}
	
}
