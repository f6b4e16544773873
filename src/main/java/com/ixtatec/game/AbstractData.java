package com.ixtatec.game;

/**
 * Holds a fixed number of application data slots, set when the object is built.
 */
public abstract class AbstractData {

    /**
     * Slots start null. The length is fixed at construction, so an index outside 0 to length minus
     * 1 throws.
     */
    protected Object[] datas;

    protected AbstractData(int numSprites) {
        super();
        datas = new Object[numSprites];
    }

    /**
     * Single-slot form: the no-argument getData and setData both use slot 0.
     */
    protected AbstractData(Object data) {
        this(1);
        setData(data);
    }

    public final Object getData(int index) {
        return datas[index];
    }

    public final Object getData() {
        return getData(0);
    }

    /**
     * Provides a way for applications to associate application-specific data
     * with this object, stored in the first slot.
     * 
     * @see #getData()
     * @param inData object the application wishes to associate as data
     */
    public final void setData(Object inData) {
        setData(0, inData);
    }

    /**
     * Provides a way for applications to associate application-specific data
     * with this object, stored in the given slot.
     * 
     * @see #getData(int)
     * @param index the data slot
     * @param inData object the application wishes to associate as data
     */
    public final void setData(int index, Object inData) {
        datas[index] = inData;
    }

}
