/** User

  This class is used to represent the login details of a user name.

*/


class User {

  String loginName;
  String loginPassword;


  /**
   * Both references are stored as given, without any checks.
   */
  public User(String loginNameProvided,String loginPasswordProvided) {

    loginName = loginNameProvided;
    loginPassword = loginPasswordProvided;

  } // End constructor

} // End class User
