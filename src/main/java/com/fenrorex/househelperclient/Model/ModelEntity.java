/*
 * Fixes ModelProtocol's type to the base Entity and adds nothing, leaving the callbacks to
 * subclasses.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.Entity;

public abstract class ModelEntity extends ModelProtocol<Entity> {
}
