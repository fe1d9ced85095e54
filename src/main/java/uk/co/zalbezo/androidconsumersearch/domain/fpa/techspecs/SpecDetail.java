/*
 * Row kind that supplies a heading; Serializable because serializable TechSpecEntry objects hold
 * one.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs;

import java.io.Serializable;

public interface SpecDetail extends Serializable{
    String getTitle();
}
