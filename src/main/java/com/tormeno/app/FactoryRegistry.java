/*
 * Maps a requested class to a Toothpick Factory that can build it, for 112 application classes
 * identified by their fully qualified names. The constructor fills classNameToIndex once with
 * name-to-number pairs. getFactory turns the Class into its name, looks up the number, and
 * getFromGroup0 switches on that number to create a new factory object. When the name is unknown,
 * or the number falls outside group 0, the request passes to the inherited child-registry lookup,
 * so this registry answers only for the classes it lists. The put calls and the switch cases are
 * linked only by their shared numbers, so they must be changed together.
 */
package com.tormeno.app;

import com.tormeno.app.account.AccountManager$$Factory;
import com.tormeno.app.di.provider.ApiProvider$$Factory;
import com.tormeno.app.di.provider.OkHttpClientProvider$$Factory;
import com.tormeno.app.di.provider.RetrofitProvider$$Factory;
import com.tormeno.app.notification.MessagingService$$Factory;
import com.tormeno.app.resource.AppResourceManager$$Factory;
import com.tormeno.app.scene.SplashActivity$$Factory;
import com.tormeno.app.scene.auth.code.SmsCodeFragment$$Factory;
import com.tormeno.app.scene.auth.code.SmsCodePresenter$$Factory;
import com.tormeno.app.scene.auth.phone.EnterPhoneFragment$$Factory;
import com.tormeno.app.scene.auth.phone.EnterPhonePresenter$$Factory;
import com.tormeno.app.scene.auth.recovery.first_step.RecoveryPassFragment$$Factory;
import com.tormeno.app.scene.auth.recovery.first_step.RecoveryPassPresenter$$Factory;
import com.tormeno.app.scene.auth.recovery.secon_step.EnterRecoveryCodeFragment$$Factory;
import com.tormeno.app.scene.auth.recovery.secon_step.EnterRecoveryCodePresenter$$Factory;
import com.tormeno.app.scene.auth.recovery.third.CreateNewPasswordFragment$$Factory;
import com.tormeno.app.scene.auth.recovery.third.CreateNewPasswordPresenter$$Factory;
import com.tormeno.app.scene.auth.sign_in.SignInFragment$$Factory;
import com.tormeno.app.scene.auth.sign_in.SignInPresenter$$Factory;
import com.tormeno.app.scene.auth.sign_up.SignUpFragment$$Factory;
import com.tormeno.app.scene.auth.sign_up.SignUpPresenter$$Factory;
import com.tormeno.app.scene.cart.CartFragment$$Factory;
import com.tormeno.app.scene.cart.CartPresenter$$Factory;
import com.tormeno.app.scene.cart.CartRepository$$Factory;
import com.tormeno.app.scene.checkout.CheckoutFragment$$Factory;
import com.tormeno.app.scene.checkout.CheckoutPresenter$$Factory;
import com.tormeno.app.scene.coin_transfer.CoinTransferFragment$$Factory;
import com.tormeno.app.scene.coin_transfer.CoinTransferPresenter$$Factory;
import com.tormeno.app.scene.home.dialog.add_members.AddMembersFragment$$Factory;
import com.tormeno.app.scene.home.dialog.add_members.AddMembersPresenter$$Factory;
import com.tormeno.app.scene.home.dialog.add_members.AddMembersRepository$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.available.AvailableFragment$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.available.AvailablePresenter$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.available.AvailableRepository$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.detail.CompetitionDetailFragment$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.detail.CompetitionDetailPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.NewChallengeFragment$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.NewChallengePresenter$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersFragment$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersRepository$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionFragment$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionRepository$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.previous.PreviousFragment$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.previous.PreviousPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.awards.competition.previous.PreviousRepository$$Factory;
import com.tormeno.app.scene.home.main_container.awards.container.AwardsFragment$$Factory;
import com.tormeno.app.scene.home.main_container.awards.container.AwardsPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.awards.container.AwardsRepository$$Factory;
import com.tormeno.app.scene.home.main_container.awards.friends.FriendsFragment$$Factory;
import com.tormeno.app.scene.home.main_container.awards.friends.FriendsPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.awards.friends.FriendsRepository$$Factory;
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail.TrainingDetailFragment$$Factory;
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail.TrainingDetailPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.TrainingsListFragment$$Factory;
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.TrainingsListPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.TrainingsListRepository$$Factory;
import com.tormeno.app.scene.home.main_container.awards.friends.invite.InviteContactsFragment$$Factory;
import com.tormeno.app.scene.home.main_container.awards.friends.invite.InviteContactsPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.awards.friends.invite.InviteContactsRepository$$Factory;
import com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsFragment$$Factory;
import com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsRepository$$Factory;
import com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail.RewardsDetailActivity$$Factory;
import com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail.RewardsDetailPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.courses.add_new_video.AddNewVideoFragment$$Factory;
import com.tormeno.app.scene.home.main_container.courses.add_new_video.AddNewVideoPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.courses.listing.CoursesListFragment$$Factory;
import com.tormeno.app.scene.home.main_container.courses.listing.CoursesListPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.courses.listing.CoursesListRepository$$Factory;
import com.tormeno.app.scene.home.main_container.courses.new_course.NewCourseCouchFragment$$Factory;
import com.tormeno.app.scene.home.main_container.courses.new_course.NewCourseCouchPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.courses.playlist.CoursePlaylistFragment$$Factory;
import com.tormeno.app.scene.home.main_container.courses.playlist.CoursePlaylistPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.courses.playlist.CoursePlaylistRepository$$Factory;
import com.tormeno.app.scene.home.main_container.home.HomeFragment$$Factory;
import com.tormeno.app.scene.home.main_container.home.HomePresenter$$Factory;
import com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardFragment$$Factory;
import com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardRepository$$Factory;
import com.tormeno.app.scene.home.main_container.news.detail.user_new.UserNewDetailFragment$$Factory;
import com.tormeno.app.scene.home.main_container.news.detail.user_new.UserNewDetailPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.news.listing.NewsPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.news.listing.NewsRepository$$Factory;
import com.tormeno.app.scene.home.main_container.statistic.StatisticFragment$$Factory;
import com.tormeno.app.scene.home.main_container.statistic.StatisticPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.store.categoty.StoreFragment$$Factory;
import com.tormeno.app.scene.home.main_container.store.categoty.StorePresenter$$Factory;
import com.tormeno.app.scene.home.main_container.store.categoty.StoreRepository$$Factory;
import com.tormeno.app.scene.home.main_container.store.preview_item.PreviewItemFragment$$Factory;
import com.tormeno.app.scene.home.main_container.store.preview_item.PreviewItemPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.store.preview_item.PreviewItemRepository$$Factory;
import com.tormeno.app.scene.home.main_container.store.store_items.StoreItemsFragment$$Factory;
import com.tormeno.app.scene.home.main_container.store.store_items.StoreItemsPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.store.store_items.StoreItemsRepository$$Factory;
import com.tormeno.app.scene.home.main_container.wallet.WalletFragment$$Factory;
import com.tormeno.app.scene.home.main_container.wallet.WalletPresenter$$Factory;
import com.tormeno.app.scene.home.main_container.wallet.WalletRepository$$Factory;
import com.tormeno.app.scene.home.profile.ProfileFragment$$Factory;
import com.tormeno.app.scene.home.profile.ProfilePresenter$$Factory;
import com.tormeno.app.scene.home.user.MyWorkoutRepository$$Factory;
import com.tormeno.app.scene.home.user.UserGeneralFragment$$Factory;
import com.tormeno.app.scene.home.user.UserGeneralPresenter$$Factory;
import com.tormeno.app.scene.mask.MaskFragment$$Factory;
import com.tormeno.app.scene.mask.MaskPresenter$$Factory;
import com.tormeno.app.scene.my_couses.MyCoursesFragment$$Factory;
import com.tormeno.app.scene.my_couses.MyCoursesPresenter$$Factory;
import com.tormeno.app.scene.my_couses.MyCoursesRepository$$Factory;
import com.tormeno.app.scene.purchase.PurchaseFragment$$Factory;
import com.tormeno.app.scene.purchase.PurchasePresenter$$Factory;
import com.tormeno.app.utils.LocationTrackingService$$Factory;

import java.util.HashMap;
import java.util.Map;

import toothpick.Factory;
import toothpick.registries.factory.AbstractFactoryRegistry;

/**
 * Extending the Toothpick base registry supplies getFactoryInChildrenRegistries, which getFactory
 * uses as its fallback. Being final, the class cannot be subclassed to change how names map to
 * factories.
 */
public final class FactoryRegistry extends AbstractFactoryRegistry {
  /**
   * Keys are compared with Class.getName() results, so they must be binary names: a nested class
   * would need a '$' between outer and inner names, not a dot. Values are the numbers
   * getFromGroup0 switches on. Only registerGroup0 writes to the map, during construction; every
   * later method only reads it.
   */
  private final Map<String, Integer> classNameToIndex = new HashMap<>();
  /**
   * The field initializer for classNameToIndex runs right after super() returns, so the map
   * already exists by the time registerGroup0 fills it.
   */
  public FactoryRegistry() {
    super();
    // This must run before any lookup. With an empty map, every request would fall through to the
    // child registries and no class listed here would resolve.
    registerGroup0();
  }
  
  /**
   * Lookup has two stages: this registry first, then the inherited child-registry search. A null
   * from getFromThisRegistry means only that the class is not known here, not that an error
   * occurred. Whatever the children return, null included, becomes the result. Example:
   * CartRepository.class resolves through index 23 to a new CartRepository$$Factory, while a class
   * absent from the map goes to the children.
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T> Factory<T> getFactory(Class<T> clazz) {
    // Passing null for clazz fails here with a NullPointerException, because getFromThisRegistry
    // calls clazz.getName() without a check.
    Factory<T> factory = getFromThisRegistry(clazz);
    if (factory == null) {
      // The child search is reached only when this registry has no entry, so a class listed here
      // cannot be answered by a child registry through this method.
      return getFactoryInChildrenRegistries(clazz);
    }
    // Nothing here caches the result. Two requests for the same class return two distinct factory
    // instances, each built by the switch in getFromGroup0.
    return factory;
  }
  
  /**
   * Converts a class into a group-0 index or gives up with null. The match is made on the name
   * string alone, so the Class object itself is never compared: any class whose getName() equals a
   * key gets that key's factory.
   */
  @SuppressWarnings("unchecked")
  private <T> Factory<T> getFromThisRegistry(Class<T> clazz) {
    // The value stays a boxed Integer until the null check below. Unknown names yield null here,
    // and unboxing that null would throw.
    Integer index = classNameToIndex.get(clazz.getName());
    // Returning null rather than throwing lets getFactory move on to the child registries for
    // classes this registry does not know.
    if (index == null) return null;
    // Indices are split into groups of 200; only group 0 exists
    if (index / 200 != 0) return null;
    // By this point index is known to be non-null, so the switch in getFromGroup0 can unbox it
    // without a NullPointerException.
    return getFromGroup0(index);
  }
  
  /**
   * The generic type T is erased at run time, so the cast to Factory<T> in each case never fails
   * inside this method. If a number were paired with the wrong factory, the error would surface
   * only later, where the caller uses the factory as a Factory of its own type.
   */
  @SuppressWarnings("unchecked")
  private <T> Factory<T> getFromGroup0(Integer index) {
    // Each case must return the factory named for the class registered under the same number in
    // registerGroup0. Example: "com.tormeno.app.scene.cart.CartRepository" is put with 23, and
    // case 23 builds CartRepository$$Factory.
    switch (index) {
      // Cases run from 0 to 111 with no gaps, in the same order as the put calls in
      // registerGroup0, so the nth case pairs with the nth put call. Each factory is the simple
      // class name plus $$Factory, imported from the same package as its key.
      // AccountManager$$Factory comes from the account package, matching key 0.
      case 0: return (Factory<T>) new AccountManager$$Factory();
      case 1: return (Factory<T>) new ApiProvider$$Factory();
      case 2: return (Factory<T>) new OkHttpClientProvider$$Factory();
      case 3: return (Factory<T>) new RetrofitProvider$$Factory();
      case 4: return (Factory<T>) new MessagingService$$Factory();
      case 5: return (Factory<T>) new AppResourceManager$$Factory();
      // Activities and services appear alongside fragments and presenters. Number 6 here and 64
      // and 111 further down build factories for SplashActivity, RewardsDetailActivity and
      // LocationTrackingService in the same way.
      case 6: return (Factory<T>) new SplashActivity$$Factory();
      case 7: return (Factory<T>) new SmsCodeFragment$$Factory();
      case 8: return (Factory<T>) new SmsCodePresenter$$Factory();
      case 9: return (Factory<T>) new EnterPhoneFragment$$Factory();
      case 10: return (Factory<T>) new EnterPhonePresenter$$Factory();
      case 11: return (Factory<T>) new RecoveryPassFragment$$Factory();
      case 12: return (Factory<T>) new RecoveryPassPresenter$$Factory();
      case 13: return (Factory<T>) new EnterRecoveryCodeFragment$$Factory();
      case 14: return (Factory<T>) new EnterRecoveryCodePresenter$$Factory();
      case 15: return (Factory<T>) new CreateNewPasswordFragment$$Factory();
      case 16: return (Factory<T>) new CreateNewPasswordPresenter$$Factory();
      case 17: return (Factory<T>) new SignInFragment$$Factory();
      case 18: return (Factory<T>) new SignInPresenter$$Factory();
      case 19: return (Factory<T>) new SignUpFragment$$Factory();
      case 20: return (Factory<T>) new SignUpPresenter$$Factory();
      case 21: return (Factory<T>) new CartFragment$$Factory();
      case 22: return (Factory<T>) new CartPresenter$$Factory();
      case 23: return (Factory<T>) new CartRepository$$Factory();
      case 24: return (Factory<T>) new CheckoutFragment$$Factory();
      case 25: return (Factory<T>) new CheckoutPresenter$$Factory();
      case 26: return (Factory<T>) new CoinTransferFragment$$Factory();
      case 27: return (Factory<T>) new CoinTransferPresenter$$Factory();
      // Cases 28 to 30 show the usual order within one package: the Fragment, Presenter and
      // Repository names sort F before P before R, so they take consecutive numbers in that order.
      case 28: return (Factory<T>) new AddMembersFragment$$Factory();
      case 29: return (Factory<T>) new AddMembersPresenter$$Factory();
      case 30: return (Factory<T>) new AddMembersRepository$$Factory();
      case 31: return (Factory<T>) new AvailableFragment$$Factory();
      case 32: return (Factory<T>) new AvailablePresenter$$Factory();
      case 33: return (Factory<T>) new AvailableRepository$$Factory();
      case 34: return (Factory<T>) new CompetitionDetailFragment$$Factory();
      case 35: return (Factory<T>) new CompetitionDetailPresenter$$Factory();
      case 36: return (Factory<T>) new NewChallengeFragment$$Factory();
      case 37: return (Factory<T>) new NewChallengePresenter$$Factory();
      case 38: return (Factory<T>) new MembersFragment$$Factory();
      case 39: return (Factory<T>) new MembersPresenter$$Factory();
      case 40: return (Factory<T>) new MembersRepository$$Factory();
      case 41: return (Factory<T>) new CompetitionFragment$$Factory();
      case 42: return (Factory<T>) new CompetitionPresenter$$Factory();
      case 43: return (Factory<T>) new CompetitionRepository$$Factory();
      // Numbers 41 to 46 follow the sorted order of the full names. competition.participate comes
      // before competition.previous because, at the first differing character, 'a' precedes 'r'.
      case 44: return (Factory<T>) new PreviousFragment$$Factory();
      case 45: return (Factory<T>) new PreviousPresenter$$Factory();
      case 46: return (Factory<T>) new PreviousRepository$$Factory();
      case 47: return (Factory<T>) new AwardsFragment$$Factory();
      case 48: return (Factory<T>) new AwardsPresenter$$Factory();
      case 49: return (Factory<T>) new AwardsRepository$$Factory();
      case 50: return (Factory<T>) new FriendsFragment$$Factory();
      case 51: return (Factory<T>) new FriendsPresenter$$Factory();
      case 52: return (Factory<T>) new FriendsRepository$$Factory();
      case 53: return (Factory<T>) new TrainingDetailFragment$$Factory();
      case 54: return (Factory<T>) new TrainingDetailPresenter$$Factory();
      case 55: return (Factory<T>) new TrainingsListFragment$$Factory();
      case 56: return (Factory<T>) new TrainingsListPresenter$$Factory();
      case 57: return (Factory<T>) new TrainingsListRepository$$Factory();
      case 58: return (Factory<T>) new InviteContactsFragment$$Factory();
      case 59: return (Factory<T>) new InviteContactsPresenter$$Factory();
      case 60: return (Factory<T>) new InviteContactsRepository$$Factory();
      case 61: return (Factory<T>) new MyRewardsFragment$$Factory();
      case 62: return (Factory<T>) new MyRewardsPresenter$$Factory();
      case 63: return (Factory<T>) new MyRewardsRepository$$Factory();
      // RewardsDetailActivity at 64 comes after MyRewardsRepository at 63. Within my_rewards, the
      // uppercase 'M' of MyRewards sorts before the lowercase 'r' of the rewards_detail package.
      case 64: return (Factory<T>) new RewardsDetailActivity$$Factory();
      case 65: return (Factory<T>) new RewardsDetailPresenter$$Factory();
      case 66: return (Factory<T>) new AddNewVideoFragment$$Factory();
      case 67: return (Factory<T>) new AddNewVideoPresenter$$Factory();
      case 68: return (Factory<T>) new CoursesListFragment$$Factory();
      case 69: return (Factory<T>) new CoursesListPresenter$$Factory();
      case 70: return (Factory<T>) new CoursesListRepository$$Factory();
      case 71: return (Factory<T>) new NewCourseCouchFragment$$Factory();
      case 72: return (Factory<T>) new NewCourseCouchPresenter$$Factory();
      case 73: return (Factory<T>) new CoursePlaylistFragment$$Factory();
      case 74: return (Factory<T>) new CoursePlaylistPresenter$$Factory();
      case 75: return (Factory<T>) new CoursePlaylistRepository$$Factory();
      case 76: return (Factory<T>) new HomeFragment$$Factory();
      case 77: return (Factory<T>) new HomePresenter$$Factory();
      case 78: return (Factory<T>) new LeaderboardFragment$$Factory();
      case 79: return (Factory<T>) new LeaderboardPresenter$$Factory();
      case 80: return (Factory<T>) new LeaderboardRepository$$Factory();
      case 81: return (Factory<T>) new UserNewDetailFragment$$Factory();
      case 82: return (Factory<T>) new UserNewDetailPresenter$$Factory();
      // NewsPresenter at 83 and NewsRepository at 84 sit after the news.detail entries because the
      // package name listing sorts after detail.
      case 83: return (Factory<T>) new NewsPresenter$$Factory();
      case 84: return (Factory<T>) new NewsRepository$$Factory();
      case 85: return (Factory<T>) new StatisticFragment$$Factory();
      case 86: return (Factory<T>) new StatisticPresenter$$Factory();
      case 87: return (Factory<T>) new StoreFragment$$Factory();
      case 88: return (Factory<T>) new StorePresenter$$Factory();
      case 89: return (Factory<T>) new StoreRepository$$Factory();
      case 90: return (Factory<T>) new PreviewItemFragment$$Factory();
      case 91: return (Factory<T>) new PreviewItemPresenter$$Factory();
      case 92: return (Factory<T>) new PreviewItemRepository$$Factory();
      case 93: return (Factory<T>) new StoreItemsFragment$$Factory();
      case 94: return (Factory<T>) new StoreItemsPresenter$$Factory();
      case 95: return (Factory<T>) new StoreItemsRepository$$Factory();
      case 96: return (Factory<T>) new WalletFragment$$Factory();
      case 97: return (Factory<T>) new WalletPresenter$$Factory();
      case 98: return (Factory<T>) new WalletRepository$$Factory();
      case 99: return (Factory<T>) new ProfileFragment$$Factory();
      case 100: return (Factory<T>) new ProfilePresenter$$Factory();
      // MyWorkoutRepository at 101 comes before UserGeneralFragment at 102. The numbers follow the
      // names' sort order within home.user ('M' before 'U'), not a grouping by screen.
      case 101: return (Factory<T>) new MyWorkoutRepository$$Factory();
      case 102: return (Factory<T>) new UserGeneralFragment$$Factory();
      case 103: return (Factory<T>) new UserGeneralPresenter$$Factory();
      case 104: return (Factory<T>) new MaskFragment$$Factory();
      case 105: return (Factory<T>) new MaskPresenter$$Factory();
      case 106: return (Factory<T>) new MyCoursesFragment$$Factory();
      case 107: return (Factory<T>) new MyCoursesPresenter$$Factory();
      case 108: return (Factory<T>) new MyCoursesRepository$$Factory();
      case 109: return (Factory<T>) new PurchaseFragment$$Factory();
      case 110: return (Factory<T>) new PurchasePresenter$$Factory();
      // The last case, 111, matches the last put call. Any renumbering has to change the put value
      // and the case label together, or a name will build another class's factory.
      case 111: return (Factory<T>) new LocationTrackingService$$Factory();
    }
    // This point is reached only for a number without a case. Since 0 to 111 are all covered, no
    // current entry gets here. Such a null would pass up through getFromThisRegistry, and
    // getFactory would then ask the child registries.
    return null;
  }
  /**
   * Fills the name-to-number table that getFromThisRegistry reads. Numbers are assigned in
   * ascending order of the fully qualified names compared character by character, and each must
   * match the case with the same label in getFromGroup0.
   */
  private void registerGroup0() {
    // The top-level packages sort as account, di, notification, resource, scene, utils. That puts
    // AccountManager at 0 and LocationTrackingService at 111.
    classNameToIndex.put("com.tormeno.app.account.AccountManager", 0);
    classNameToIndex.put("com.tormeno.app.di.provider.ApiProvider", 1);
    classNameToIndex.put("com.tormeno.app.di.provider.OkHttpClientProvider", 2);
    classNameToIndex.put("com.tormeno.app.di.provider.RetrofitProvider", 3);
    classNameToIndex.put("com.tormeno.app.notification.MessagingService", 4);
    classNameToIndex.put("com.tormeno.app.resource.AppResourceManager", 5);
    // SplashActivity takes 6, ahead of the auth package at 7. Character comparison puts uppercase
    // 'S' before lowercase 'a', so a class directly in scene sorts before any of its subpackages
    // that start with a lowercase letter.
    classNameToIndex.put("com.tormeno.app.scene.SplashActivity", 6);
    classNameToIndex.put("com.tormeno.app.scene.auth.code.SmsCodeFragment", 7);
    classNameToIndex.put("com.tormeno.app.scene.auth.code.SmsCodePresenter", 8);
    classNameToIndex.put("com.tormeno.app.scene.auth.phone.EnterPhoneFragment", 9);
    classNameToIndex.put("com.tormeno.app.scene.auth.phone.EnterPhonePresenter", 10);
    classNameToIndex.put("com.tormeno.app.scene.auth.recovery.first_step.RecoveryPassFragment", 11);
    classNameToIndex.put("com.tormeno.app.scene.auth.recovery.first_step.RecoveryPassPresenter", 12);
    // The package secon_step is used exactly as spelled. The key must equal the class's getName()
    // result character for character, or the lookup misses and falls through to the child
    // registries.
    classNameToIndex.put("com.tormeno.app.scene.auth.recovery.secon_step.EnterRecoveryCodeFragment", 13);
    classNameToIndex.put("com.tormeno.app.scene.auth.recovery.secon_step.EnterRecoveryCodePresenter", 14);
    classNameToIndex.put("com.tormeno.app.scene.auth.recovery.third.CreateNewPasswordFragment", 15);
    classNameToIndex.put("com.tormeno.app.scene.auth.recovery.third.CreateNewPasswordPresenter", 16);
    classNameToIndex.put("com.tormeno.app.scene.auth.sign_in.SignInFragment", 17);
    classNameToIndex.put("com.tormeno.app.scene.auth.sign_in.SignInPresenter", 18);
    classNameToIndex.put("com.tormeno.app.scene.auth.sign_up.SignUpFragment", 19);
    classNameToIndex.put("com.tormeno.app.scene.auth.sign_up.SignUpPresenter", 20);
    classNameToIndex.put("com.tormeno.app.scene.cart.CartFragment", 21);
    classNameToIndex.put("com.tormeno.app.scene.cart.CartPresenter", 22);
    classNameToIndex.put("com.tormeno.app.scene.cart.CartRepository", 23);
    classNameToIndex.put("com.tormeno.app.scene.checkout.CheckoutFragment", 24);
    classNameToIndex.put("com.tormeno.app.scene.checkout.CheckoutPresenter", 25);
    classNameToIndex.put("com.tormeno.app.scene.coin_transfer.CoinTransferFragment", 26);
    classNameToIndex.put("com.tormeno.app.scene.coin_transfer.CoinTransferPresenter", 27);
    classNameToIndex.put("com.tormeno.app.scene.home.dialog.add_members.AddMembersFragment", 28);
    classNameToIndex.put("com.tormeno.app.scene.home.dialog.add_members.AddMembersPresenter", 29);
    classNameToIndex.put("com.tormeno.app.scene.home.dialog.add_members.AddMembersRepository", 30);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.available.AvailableFragment", 31);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.available.AvailablePresenter", 32);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.available.AvailableRepository", 33);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.detail.CompetitionDetailFragment", 34);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.detail.CompetitionDetailPresenter", 35);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.NewChallengeFragment", 36);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.NewChallengePresenter", 37);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersFragment", 38);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersPresenter", 39);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersRepository", 40);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionFragment", 41);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionPresenter", 42);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionRepository", 43);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.previous.PreviousFragment", 44);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.previous.PreviousPresenter", 45);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.previous.PreviousRepository", 46);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.container.AwardsFragment", 47);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.container.AwardsPresenter", 48);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.container.AwardsRepository", 49);
    // FriendsFragment at 50 precedes the friends_trainings entries at 53 to 57 because uppercase
    // 'F' sorts before lowercase 'f'.
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.friends.FriendsFragment", 50);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.friends.FriendsPresenter", 51);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.friends.FriendsRepository", 52);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail.TrainingDetailFragment", 53);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail.TrainingDetailPresenter", 54);
    // The training_detail entries at 53 and 54 come before trainings_list at 55, because '_' sorts
    // before 's' where training_ and trainings first differ.
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.TrainingsListFragment", 55);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.TrainingsListPresenter", 56);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.TrainingsListRepository", 57);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.friends.invite.InviteContactsFragment", 58);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.friends.invite.InviteContactsPresenter", 59);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.friends.invite.InviteContactsRepository", 60);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsFragment", 61);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsPresenter", 62);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsRepository", 63);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail.RewardsDetailActivity", 64);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail.RewardsDetailPresenter", 65);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.courses.add_new_video.AddNewVideoFragment", 66);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.courses.add_new_video.AddNewVideoPresenter", 67);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.courses.listing.CoursesListFragment", 68);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.courses.listing.CoursesListPresenter", 69);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.courses.listing.CoursesListRepository", 70);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.courses.new_course.NewCourseCouchFragment", 71);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.courses.new_course.NewCourseCouchPresenter", 72);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.courses.playlist.CoursePlaylistFragment", 73);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.courses.playlist.CoursePlaylistPresenter", 74);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.courses.playlist.CoursePlaylistRepository", 75);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.home.HomeFragment", 76);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.home.HomePresenter", 77);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardFragment", 78);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardPresenter", 79);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardRepository", 80);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.news.detail.user_new.UserNewDetailFragment", 81);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.news.detail.user_new.UserNewDetailPresenter", 82);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.news.listing.NewsPresenter", 83);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.news.listing.NewsRepository", 84);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.statistic.StatisticFragment", 85);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.statistic.StatisticPresenter", 86);
    // The package categoty is kept as spelled, since the key must equal the runtime class name for
    // the lookup to hit.
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.store.categoty.StoreFragment", 87);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.store.categoty.StorePresenter", 88);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.store.categoty.StoreRepository", 89);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.store.preview_item.PreviewItemFragment", 90);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.store.preview_item.PreviewItemPresenter", 91);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.store.preview_item.PreviewItemRepository", 92);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.store.store_items.StoreItemsFragment", 93);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.store.store_items.StoreItemsPresenter", 94);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.store.store_items.StoreItemsRepository", 95);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.wallet.WalletFragment", 96);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.wallet.WalletPresenter", 97);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.wallet.WalletRepository", 98);
    classNameToIndex.put("com.tormeno.app.scene.home.profile.ProfileFragment", 99);
    classNameToIndex.put("com.tormeno.app.scene.home.profile.ProfilePresenter", 100);
    // MyWorkoutRepository takes 101 between the profile entries and UserGeneralFragment, matching
    // case 101 in getFromGroup0.
    classNameToIndex.put("com.tormeno.app.scene.home.user.MyWorkoutRepository", 101);
    classNameToIndex.put("com.tormeno.app.scene.home.user.UserGeneralFragment", 102);
    classNameToIndex.put("com.tormeno.app.scene.home.user.UserGeneralPresenter", 103);
    classNameToIndex.put("com.tormeno.app.scene.mask.MaskFragment", 104);
    classNameToIndex.put("com.tormeno.app.scene.mask.MaskPresenter", 105);
    classNameToIndex.put("com.tormeno.app.scene.my_couses.MyCoursesFragment", 106);
    classNameToIndex.put("com.tormeno.app.scene.my_couses.MyCoursesPresenter", 107);
    classNameToIndex.put("com.tormeno.app.scene.my_couses.MyCoursesRepository", 108);
    classNameToIndex.put("com.tormeno.app.scene.purchase.PurchaseFragment", 109);
    classNameToIndex.put("com.tormeno.app.scene.purchase.PurchasePresenter", 110);
    // This is the last entry, giving 112 names in total, all below 200, so group 0 holds them all.
    // HashMap.put replaces an earlier value for a repeated key, so a name put twice would keep
    // only its later number.
    classNameToIndex.put("com.tormeno.app.utils.LocationTrackingService", 111);
  }
}
