package app.ui.model;

// a button model with a checked state; such buttons take no keyboard focus
public interface Checkable
{
}
