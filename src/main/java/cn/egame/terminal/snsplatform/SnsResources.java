/*
 * Declares only the class, with no members.
 */
package cn.egame.terminal.snsplatform;

public final class SnsResources
{
}
