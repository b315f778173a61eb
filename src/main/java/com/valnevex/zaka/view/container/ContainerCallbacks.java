/*
 * Callback contract for a selection, a cancel and a retry action.
 */
package com.valnevex.zaka.view.container;

public interface ContainerCallbacks
{
	void					onItemSelected(String item);
	void					onCancel();
	void					onRetry();
}
