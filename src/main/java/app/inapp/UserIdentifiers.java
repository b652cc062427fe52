package app.inapp;

/**
 * The identifiers (uuid, e-mail, phone) a user logs in with; validation is the same as
 * UserIdentity's.
 */
public class UserIdentifiers extends UserIdentity {
}
