/*
 * Empty marker interface that ChargeRecord, PrivacySettings, RankUser, TextMessage and
 * UserProfile2 implement; it declares no methods.
 */
package cn.egame.terminal.snsplatform.model;

public interface Model {
}
