/*
 * Pairs a name with a value, each with its own type parameter, and declares itself Serializable.
 * equals and hashCode use only the name, so two pairs with equal names but different values count
 * as equal, and a hash-based set or map keeps just one of them.
 */
package uk.co.zalbezo.androidconsumersearch.domain;

import java.io.Serializable;

public class NameValue<T, U> implements Serializable
{
    private static final long serialVersionUID = -7090817810644678793L;

    private T name;
    private U value;

    public NameValue( T n, U v )
    {
        name = n;
        value = v;
    }

    public T getName()
    {
        return name;
    }

    public U getValue()
    {
        return value;
    }

    @Override
    public boolean equals( Object other )
    {
        if( this == other )
        {
            return true;
        }
        else if( !( other instanceof NameValue ) )
        {
            return false;
        }

        // Starts as true so that two null names count as equal; a null name equals only another
        // null name, and hashCode returns 0 for it, which keeps the two methods consistent.
        boolean result = true;
        NameValue nameValueObj = (NameValue) other;

        if( this.name != null )
        {
            result = this.name.equals( nameValueObj.name );
        }
        else if( nameValueObj.name != null )
        {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode()
    {
        int result = 0;

        if( name != null )
        {
            result = name.hashCode();
        }

        return result;
    }
}
